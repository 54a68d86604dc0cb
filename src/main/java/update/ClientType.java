package update;

/**
 * Which app of the product family asks the update feed (BaseApplication.getClient); the update
 * check sends it as its ordinal ("ApplicationIdentifier").
 */
public enum ClientType {
    DIDGAH,
    ESS
}
