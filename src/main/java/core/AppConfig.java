package core;

/**
 * Which app of the product family this build is (BaseApplication.getConfig); the account keeps its
 * version matrix, subscription and flags per config, under these names.
 */
public enum AppConfig {
    ESS,
    DIDGAH
}
