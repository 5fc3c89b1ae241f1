/*
 * An ActiveAndroid model persisted as a row of the "MainMenu" table, holding a name, child flag,
 * icon, URL and raw response text. getAll loads every row, and getSubMenuByMainMenu loads the
 * SubMenu rows whose "MainMenu" column points at this row. The class is also Serializable, so an
 * instance can be passed whole.
 */
package app.belderex.yeti.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "MainMenu")
public class MainMenu extends Model implements Serializable {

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
    boolean isSelected;

    public MainMenu() {
    }

    /**
     * The only constructor that sets url; isSelected stays false.
     */
    public MainMenu(String name, boolean isChildren, String url, String icon, String jsonString) {
        this.name = name;
        this.isChildren = isChildren;
        this.url = url;
        this.icon = icon;
        this.response = jsonString;

    }

    /**
     * Sets isSelected but leaves url null.
     */
    public MainMenu(String name, boolean isChildren, String icon, boolean isSelected, String jsonString) {
        this.name = name;
        this.isChildren = isChildren;
        this.icon = icon;
        this.isSelected = isSelected;
        this.response = jsonString;

    }

    /**
     * Leaves url null and isSelected false.
     */
    public MainMenu(String name, boolean isChildren, String icon, String jsonString) {
        this.name = name;
        this.isChildren = isChildren;
        this.icon = icon;
        this.response = jsonString;

    }

    public static List<MainMenu> getAll() {
        return new Select().from(MainMenu.class).execute();
    }

    /**
     * Relies on SubMenu keeping its parent column named exactly "MainMenu"; renaming it there
     * breaks this lookup.
     */
    public List<SubMenu> getSubMenuByMainMenu() {
        return getMany(SubMenu.class, "MainMenu");
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
