package app.apimanager;

/** Stand-in: a Play services API manager object TaggedHolder kind 16 only holds, for a merged role the app never creates. */
public class ApiConnection {
}
