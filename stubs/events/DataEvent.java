package events;

/** Stand-in: a library data event (internal) as its payload; reached only from TaskRunner kind 21, which nothing in the app posts. */
public class DataEvent {
    public Object payload;
}
