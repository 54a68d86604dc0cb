/*
 * Bundles a work id, its WorkSpec and its tags; the given LinkedHashSet is stored as is, so the
 * tags keep their insertion order.
 */
package app.work;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import app.workspec.db.WorkSpec;

public final class TaggedWorkSpec {
    public final Set<String> tags;
    public final UUID    uuid;
    public final WorkSpec workSpec;

    public TaggedWorkSpec(UUID id, WorkSpec workSpec, LinkedHashSet tags) {
        this.uuid = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
