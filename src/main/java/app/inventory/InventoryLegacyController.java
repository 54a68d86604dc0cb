package app.inventory;

/**
 * The inventory service is missing or too old for the app: no grants are loaded for it.
 */
public final class InventoryLegacyController extends InventoryVersionController {
}
