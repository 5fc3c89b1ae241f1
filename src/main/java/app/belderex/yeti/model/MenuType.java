/*
 * Enumerates four menu kinds: main menu, submenu, QR code, GCM notification.
 */
package app.belderex.yeti.model;

public enum MenuType {
    MAIN_MENU,
    SUB_MENU,
    QR_CODE,
    GCM_NOTIFICATION
}
