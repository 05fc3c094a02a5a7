/*
 * Creates and upgrades the app's SQLite file through SQLiteOpenHelper, which calls onCreate when
 * the file has no schema and onUpgrade when its stored version is lower than the one passed to the
 * constructor. onCreate builds four tables: network profiles, hosts tied to a profile by
 * net_profile_id, configuration rows, and a generic data table that configuration rows point at
 * through config_id. Every table carries a deleted flag, is_deleted or deleted. deleteDatabase
 * lets Provider drop the whole file, after which a new helper recreates it on the next open.
 */
package com.dornera.android.eznetscan.plus.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dornera.android.eznetscan.plus.common.LogUtil;

/**
 * Helper class to open, create and upgrade the database file.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = LogUtil.tagOf("OpenHelper");

    private static final String DATABASE_NAME = "eznsplus.db";

    /**
     * Table names shared by the schema here and by Provider; Provider's profile subqueries spell
     * NetworkHost and NetworkProfile literally, so renaming those two constants also means editing
     * those strings.
     */
    static interface Tables {

        String NET_PROFILE = "NetworkProfile";

        String NET_HOSTS = "NetworkHost";

        String CONFIGURATIONS = "configurations";

        String CONFIGURATIONS_DATA = "configurations_data";
    }

    /**
     * Provider.delete closes its helper before calling this and builds a new one afterwards, so
     * the next open runs onCreate on an empty file.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }

    /** Bump this when changing the database schema */
    private static final int DATABASE_VERSION = 2;

    /**
     * A null cursor factory gives default cursors; the version passed here decides whether
     * onCreate or onUpgrade runs when the file is opened.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

    }

    /**
     * Runs only for a file without a schema, inside the transaction SQLiteOpenHelper opens around
     * it; IF NOT EXISTS keeps each statement harmless if a table already exists.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {

            // A new file gets pref_network_cidr with no value set, unlike files upgraded from
            // version 1, where onUpgrade copies prefix_length into it.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Tables.NET_PROFILE + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "display_name TEXT, " +
                    "is_disp_name_super INTEGER DEFAULT 0, " +
                    "bssid TEXT, " +
                    "ssid TEXT, " +
                    "prefix_length INTEGER DEFAULT 0, " +
                    "subnet_mask TEXT, " +
                    "subnet TEXT, " +
                    "gateway_address TEXT, " +
                    "dns1 TEXT, " +
                    "dns2 TEXT, " +
                    "dhcp_server TEXT, " +
                    "secirity_type TEXT, " +
                    "enc_scheme TEXT, " +
                    "max_host INTEGER DEFAULT 0, " +
                    "external_ip Text, " +
                    "speed Text, " +
                    "pref_network_cidr INTEGER, " +
                    "creation_date INTEGER, " +
                    "modified_date INTEGER, " +
                    "is_custom_profile INTEGER DEFAULT 0, " +
                    "can_user_edit INTEGER DEFAULT 0, " +
                    "is_dirty INTEGER DEFAULT 0, " +
                    "tag TEXT, " +
                    "is_deleted INTEGER DEFAULT 0, " +
                    "is_default INTEGER DEFAULT 0, " +
                    "is_favourite INTEGER DEFAULT 0, " +
                    "note TEXT, " +
                    "has_note INTEGER DEFAULT 0 " + ")");

            // Each host points at its profile through net_profile_id; no foreign key is declared,
            // so SQLite enforces no link between the two tables.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Tables.NET_HOSTS + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "net_profile_id INTEGER, " +
                    "is_my_device INTEGER DEFAULT 0, " +
                    "ip TEXT, " +
                    "mac TEXT, " +
                    "is_local INTEGER, " +
                    "ip_long INTEGER, " +
                    "nic_vendor_name TEXT, " +
                    "os_name TEXT, " +
                    "status INTEGER, " +
                    "found_on INTEGER, " +
                    "last_on INTEGER, " +
                    "display_name TEXT, " +
                    "is_disp_name_super INTEGER DEFAULT 0, " +
                    "nbt_name TEXT, " +
                    "nbt_role TEXT, " +
                    "nbt_domain_name TEXT, " +
                    "note TEXT, " +
                    "has_note INTEGER DEFAULT 0, " +
                    "resource_type TEXT DEFAULT 'Default', " +
                    "is_monitored INTEGER DEFAULT 0, " +
                    "is_deleted INTEGER DEFAULT 0, " +
                    "is_default INTEGER DEFAULT 0, " +
                    "is_favourite INTEGER DEFAULT 0 " + ")");

            // Provider.query selects these rows by ref_id and for, using the URI's id for host and
            // network and 0 for tools, and joins config_id to a configurations_data _id.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Tables.CONFIGURATIONS + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ref_id INTEGER, " +
                    "config_id INTEGER, " +
                    "for TEXT NOT NULL, " +
                    "deleted INTEGER DEFAULT 0 " + ")");

            // Rows are typed by mimetype and hold six text slots, data1 to data6, whose meaning
            // this schema does not fix.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Tables.CONFIGURATIONS_DATA
                    + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +
                    "mimetype TEXT NOT NULL, " +
                    "deleted INTEGER DEFAULT 0, " +
                    "creation_date INTEGER, " +
                    "modified_date INTEGER, " +
                    "data1 TEXT, " +
                    "data2 TEXT, " +
                    "data3 TEXT, " +
                    "data4 TEXT, " +
                    "data5 TEXT, " +
                    "data6 TEXT " + ")");
        } catch (SQLiteException ex) {
            // Rethrown so the open fails and creation is retried, instead of a version-2 file
            // with tables missing.
            throw ex;
        }
    }

    /**
     * Only version 1 has a step: it adds pref_network_cidr and seeds it from prefix_length, so a
     * profile with prefix_length 24 gets pref_network_cidr 24. Any other old version reaches
     * default and changes nothing.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1: {
                if (oldVersion < 2) {
                    try {
                        // The ALTER and UPDATE commit together only if setTransactionSuccessful is
                        // reached; endTransaction in finally closes the transaction on every path.
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE " + Tables.NET_PROFILE
                                + " ADD COLUMN pref_network_cidr INTEGER ");
                        db.execSQL("UPDATE " + Tables.NET_PROFILE
                                + " SET pref_network_cidr=prefix_length");
                        db.setTransactionSuccessful();
                    } catch (SQLiteException ex) {

                    } finally {
                        db.endTransaction();
                    }
                }
            }
            default: {
                break;
            }
        }
    }
}
