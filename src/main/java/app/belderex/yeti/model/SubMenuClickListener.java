/*
 * Callback receiving the clicked SubMenu and its integer position.
 */
package app.belderex.yeti.model;

public interface SubMenuClickListener {
    void setSubMenuClicked(SubMenu element, int pos);
}
