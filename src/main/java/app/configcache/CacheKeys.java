/*
 * Lists seven cache key names in one shared array. ConfigurationCacheCallback tests changed keys
 * against six of these same literal strings.
 */
package app.configcache;

public abstract class CacheKeys {
    public static final String[] KEYS =
            {
                    "key_priorities",
                    "key_softwares",
                    "key_staffs",
                    "key_hot_keys",
                    "key_staff_groups",
                    "key_signatures",
                    "key_file_types_validation_info"
            };
}
