/*
 * Static helpers: a network-connectivity check, a wipe of all stored MainMenu and SubMenu rows, a
 * login flag kept in Prefs, and a long toast.
 */
package app.belderex.yeti.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.List;

import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.SubMenu;
import app.belderex.yeti.utils.prefs.Prefs;

public class Util {


    public static boolean checkInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which yields false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Submenus are deleted before main menus so that no SubMenu row is left pointing at a removed
     * parent row. Each delete runs separately, with no enclosing transaction.
     */
    public static void clearMenus() {
        List<SubMenu> subMenuList = SubMenu.getAll();
        for (SubMenu s : subMenuList) {
            if (s != null)
                s.delete();
        }

        List<MainMenu> mainMenuList = MainMenu.getAll();

        for (MainMenu mainMenu : mainMenuList) {
            if (mainMenu != null)
                mainMenu.delete();
        }


    }

    public static void setLoginStatus(boolean status) {
        Prefs.putBoolean(Constants.PREFS.PREFS_LOGIN_STATUS, status);
    }

    public static boolean getLoginStatus() {
        // Defaults to false, so a missing key reads as logged out.
        return Prefs.getBoolean(Constants.PREFS.PREFS_LOGIN_STATUS, false);

    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
