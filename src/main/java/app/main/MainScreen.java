package app.main;

import app.access.PersonnelConfiguration;

/**
 * Operations for the drawer, header, selected configuration and loading indicator.
 */
public interface MainScreen
{
    void setDrawerEnabled(boolean enabled);

    void refreshHeader();

    void closeDrawer();

    boolean isDrawerOpen();

    void setSelectedItem(PersonnelConfiguration selectedItem);

    void showLoading();

    void hideLoading();

    /** No row stays marked as the open one. */
    void clearSelection();

    void updateToolbar();

    /** Whether a detail is shown over or beside this screen. */
    void setDetailShown(boolean shown);
}
