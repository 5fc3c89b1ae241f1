/*
 * Mutable holder pairing a menu name with a web URL, passed with the chosen position through
 * NavigationDrawerCallbacks and selectItem.
 */
package app.belderex.yeti.drawer;

public class NavigationItem {
    private String menuName;
    private String webUrl;

    public NavigationItem(String menuName, String webUrl) {
        this.menuName = menuName;
        this.webUrl = webUrl;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
