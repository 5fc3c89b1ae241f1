package app.belderex.yeti.model;

/**
 * One dashboard tile: a menu entry's name, icon (a drawable name) and url.
 */
public class DashBoardMenuHelper {

    private String menuName;
    private String menuIcon;
    private String url;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
