package viewtags;

/** Stand-in: a library view tagger (internal) as its two tag keys (-1 when unused); reached only from TaskRunner kind 2, which nothing in the app posts. */
public class ViewTimestampTagger {
    public int timestampTagKey = -1;
    public int clearedTagKey = -1;
}
