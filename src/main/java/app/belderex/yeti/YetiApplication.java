/*
 * Runs before any screen: sets up ActiveAndroid and Prefs, then seeds the MainMenu and SubMenu
 * tables once, inside a single transaction. About Us is the only seeded entry with sub-menus,
 * three pages under the site address.
 */
package app.belderex.yeti;

import android.app.Application;

import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.SubMenu;
import app.belderex.yeti.utils.Constants;
import app.belderex.yeti.utils.prefs.Prefs;

import com.activeandroid.ActiveAndroid;

/**
 * Opens the database and settings, and on the first run (no menu stored yet) saves the menu that
 * the drawer and the dashboard are built from. Every response starts as "", no page stored.
 */
public class YetiApplication extends Application {

    private static final String SITE = "https://www.carrier.example/";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the getAll query below, which reads the database.
        ActiveAndroid.initialize(this);
        Prefs.init(this);
        // An empty MainMenu table marks a first run; once it is seeded, later launches skip this.
        if (MainMenu.getAll().isEmpty()) {
            saveMenus();
        }
    }

    private void saveMenus() {
        // If a save throws, endTransaction runs without setTransactionSuccessful and rolls back,
        // so the table stays empty and the next launch seeds it again in full.
        ActiveAndroid.beginTransaction();
        try {
            new MainMenu(Constants.MENUNAME.DASHBOARD, false, "ic_dashboard", true, "").save();
            new MainMenu(Constants.MENUNAME.NOTICE, false, "ic_notice", "").save();
            new MainMenu(Constants.MENUNAME.DESTINATION, false, "ic_destinations", "").save();
            new MainMenu(Constants.MENUNAME.CONTACT_US, false, "ic_contact_us", "").save();
            MainMenu aboutUs = new MainMenu("About Us", true, "ic_about_us", "");
            // Saved before its sub-menus so it has an id they can point to.
            aboutUs.save();
            new SubMenu(aboutUs, "Company Profile", false, SITE + "company-profile", "", "").save();
            new SubMenu(aboutUs, "Fleet", false, SITE + "fleet", "", "").save();
            new SubMenu(aboutUs, "Careers", false, SITE + "careers", "", "").save();
            new MainMenu("Sky Club", false, Constants.URL.SKYCLUB, "ic_sky_club", "").save();
            new MainMenu("Cargo Tracking", false, Constants.URL.CARGO_TRACKING, "ic_cargo_tracking", "").save();
            new MainMenu("Flight Schedule", false, SITE + "flight-schedule", "ic_flight_schedule", "").save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
