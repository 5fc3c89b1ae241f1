/*
 * An ActiveAndroid model for the "SubMenu" table, a child row of MainMenu with the same name,
 * child flag, icon, URL and response columns plus a parent reference. The parent is stored in the
 * "MainMenu" column and queried both by getAll(MainMenu) here and by
 * MainMenu.getSubMenuByMainMenu. The unfiltered getAll is what Util.clearMenus uses to remove
 * every submenu.
 */
package app.belderex.yeti.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "SubMenu")
public class SubMenu extends Model {

    /**
     * Persisted as the parent's row id; the column name "MainMenu" is matched literally by both
     * query methods, so it must not change alone.
     */
    @Column(name = "MainMenu")
    MainMenu mainMenu;
    boolean isSelected;

    @Column
    String name;
    @Column
    boolean isChildren;
    @Column
    String icon;
    @Column
    String response;

    @Column
    String url;

    public SubMenu() {
    }

    /**
     * The only constructor that sets url; the other leaves it null.
     */
    public SubMenu(MainMenu mainMenu, String name, boolean isChildren, String url, String icon, String response) {
        this.mainMenu = mainMenu;
        this.name = name;
        this.isChildren = isChildren;
        this.url = url;
        this.icon = icon;
        this.response = response;
    }

    public SubMenu(MainMenu mainMenu, String name, boolean isChildren, String icon, String jsonString) {
        this.mainMenu = mainMenu;
        this.name = name;
        this.isChildren = isChildren;
        this.icon = icon;
        this.response = jsonString;
    }

    /**
     * mainMenu must not be null, because getId() is called on it. The "MainMenu" column holds the
     * parent's row id.
     */
    public static List<SubMenu> getAll(MainMenu mainMenu) {
        return new Select().from(SubMenu.class).where("MainMenu = ?", mainMenu.getId()).execute();
    }

    /**
     * Returns submenus of every parent, with no filter.
     */
    public static List<SubMenu> getAll() {
        return new Select().from(SubMenu.class).execute();
    }

    public MainMenu getMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChildren() {
        return isChildren;
    }

    public void setChildren(boolean children) {
        isChildren = children;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
