/*
 * Exposes four SQLite tables through content URIs: a static UriMatcher turns each URI into a code,
 * and each operation switches on that code to set a table and conditions on a QueryBuilder, which
 * is combined with the caller's selection and run against the database from the shared
 * DatabaseHelper. query hides profile and host rows flagged is_deleted and joins configuration
 * rows to their data rows, while update and delete go through queryBuilderFor, which adds no such
 * filter. Inserts take only directory URIs and return a URI for the new row. Every write notifies
 * observers of the URI it was called with, and applyBatch runs a list of operations in one
 * transaction.
 */
package com.dornera.android.eznetscan.plus.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.QueryBuilder;

import java.util.ArrayList;

public class Provider extends ContentProvider {

    private static final String TAG = LogUtil.tagOf("Provider");

    /**
     * match returns NO_MATCH for any URI not registered below, which each switch treats as
     * unknown.
     */
    private static final UriMatcher URI_MATCHER;

    /**
     * Codes are grouped by table: 200s profiles, 300s hosts, 400s configurations, 500
     * configuration data; each must be distinct because the switches branch on them.
     */
    private static final int NET_PROFILE_DIR = 200;

    private static final int NET_PROFILE_ITEM = 201;

    private static final int NET_HOST_DIR = 300;

    private static final int NET_HOST_ITEM = 301;

    /**
     * Used only by insert; queryBuilderFor and query have no case for it, so update, delete and
     * query on the bare Configurations URI throw.
     */
    private static final int CONFIGURATIONS_DIR = 400;

    private static final int CONFIGURATIONS_NETWORK_DIR = 401;

    private static final int CONFIGURATIONS_HOST_DIR = 402;

    private static final int CONFIGURATIONS_TOOLS_DIR = 405;

    private static final int CONFIGURATIONS_DATA_DIR = 500;


    /**
     * Set in onCreate and replaced when delete wipes the database; each operation fetches its
     * database from this field at call time.
     */
    private DatabaseHelper dbHelper;

    static {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(Authority.AUTHORITY, NetworkProfileContract.PATHFOR_NETPROFILE_DIR,
                NET_PROFILE_DIR);

        // The "*" matches one extra segment, so NetworkProfile/4 is an item URI while
        // NetworkProfile/4/x matches nothing.
        matcher.addURI(Authority.AUTHORITY, NetworkProfileContract.PATHFOR_NETPROFILE_ITEM,
                NET_PROFILE_ITEM);

        matcher.addURI(Authority.AUTHORITY, NetworkHostContract.PATHFOR_HOST_DIR, NET_HOST_DIR);

        matcher.addURI(Authority.AUTHORITY, NetworkHostContract.PATHFOR_HOST_ITEM, NET_HOST_ITEM);

        matcher.addURI(Authority.AUTHORITY, ConfigurationsContract.PATHFOR_CONFIGS_DIR,
                CONFIGURATIONS_DIR);

        // The host and network patterns take three segments and the tools pattern two, so no URI
        // matches more than one configuration pattern.
        matcher.addURI(Authority.AUTHORITY, ConfigurationsContract.PATHFOR_CONFIGS_HOST_DIR,
                CONFIGURATIONS_HOST_DIR);

        matcher.addURI(Authority.AUTHORITY, ConfigurationsContract.PATHFOR_CONFIGS_NETWORK_DIR,
                CONFIGURATIONS_NETWORK_DIR);

        matcher.addURI(Authority.AUTHORITY, ConfigurationsContract.PATHFOR_CONFIGS_TOOLS,
                CONFIGURATIONS_TOOLS_DIR);

        matcher.addURI(Authority.AUTHORITY, ConfigurationsDataContract.PATHFOR_CONFIGSDATA_DIR,
                CONFIGURATIONS_DATA_DIR);

        URI_MATCHER = matcher;
    }

    /**
     * Builds the table and id condition for update and delete. It adds no is_deleted filter, so
     * soft-deleted rows are still reached, and the configuration codes address the whole
     * configurations table with no ref_id or for condition, leaving narrowing to the caller's
     * selection.
     */
    private static QueryBuilder queryBuilderFor(Uri uri) {
        QueryBuilder builder = new QueryBuilder();
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case NET_PROFILE_DIR:
                return builder.table(DatabaseHelper.Tables.NET_PROFILE);
            case NET_PROFILE_ITEM: {
                // For NetworkProfile/4 this is "4", bound as the argument of _id=?.
                String profileId = NetworkProfileContract.getProfileId(uri);
                return builder.table(DatabaseHelper.Tables.NET_PROFILE).where(
                        NetworkProfileContract._ID + "=?", new String[] {
                            profileId
                        });
            }
            case NET_HOST_DIR: {
                return builder.table(DatabaseHelper.Tables.NET_HOSTS);
            }
            case NET_HOST_ITEM: {
                String hostId = NetworkHostContract.getHostId(uri);
                return builder.table(DatabaseHelper.Tables.NET_HOSTS).where(
                        NetworkHostContract._ID + "=?", new String[] {
                            hostId
                        });
            }
            case CONFIGURATIONS_HOST_DIR:
            case CONFIGURATIONS_NETWORK_DIR:
            case CONFIGURATIONS_TOOLS_DIR:
                return builder.table(DatabaseHelper.Tables.CONFIGURATIONS);

            case CONFIGURATIONS_DATA_DIR:
                return builder.table(DatabaseHelper.Tables.CONFIGURATIONS_DATA);

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtil.verbose(TAG, "delete(uri=" + uri + ")");
        int retVal = 0;
        // The bare authority URI wipes everything: the helper is closed, the file deleted and a
        // new helper made, and 1 is returned whatever the number of rows removed.
        if (Authority.CONTENT_URI.equals(uri)) {
            dbHelper.close();
            DatabaseHelper.deleteDatabase(getContext());
            dbHelper = new DatabaseHelper(getContext());
            getContext().getContentResolver()
                    .notifyChange(uri, null);
            retVal = 1;
        } else {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            QueryBuilder builder = queryBuilderFor(uri);
            // The caller's selection is added to the table and id condition, and the number of
            // rows deleted is returned.
            retVal = builder.where(selection, selectionArgs).delete(db);
            // Observers are notified even when no row was deleted.
            getContext().getContentResolver()
                    .notifyChange(uri, null);
        }
        return retVal;
    }

    /**
     * Returns the content-provider-style MIME types of the various types accessible through this
     * content provider.
     */
    @Override
    public String getType(Uri uri) {
        if (uri != null) {
            final int match = URI_MATCHER.match(uri);
            switch (match) {
                case NET_PROFILE_ITEM:
                    return "vnd.android.cursor.item/vnd.dornera.eznetscanplus.netprofile";
                case NET_PROFILE_DIR:
                    return "vnd.android.cursor.dir/vnd.dornera.eznetscanplus.netprofile";

                case NET_HOST_ITEM:
                    return "vnd.android.cursor.item/vnd.dornera.eznetscanplus.host";
                case NET_HOST_DIR:
                    return "vnd.android.cursor.dir/vnd.dornera.eznetscanplus.host";

                case CONFIGURATIONS_NETWORK_DIR:
                case CONFIGURATIONS_HOST_DIR:
                case CONFIGURATIONS_TOOLS_DIR:
                case 403:
                case 404:
                    return "vnd.android.cursor.dir/vnd.dornera.eznetscanplus.configs";

                case CONFIGURATIONS_DATA_DIR:
                    return "vnd.android.cursor.dir/vnd.dornera.eznetscanplus.data";
            }
        }
        // A null or unmatched URI yields null instead of an exception. So does the Configurations
        // root, since it is not listed.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogUtil.verbose(TAG, "insert(uri=" + uri + ", values=" + values.toString() + ")");
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri resultUri = null;
        long rowId = -1;

        // Only directory URIs are accepted; an item URI such as NetworkHost/4 or a configuration
        // host URI reaches default and throws.
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case NET_PROFILE_DIR: {
                // insertOrThrow raises an SQLException on failure instead of returning -1, so
                // rowId holds a real id when the result URI is built.
                rowId = db.insertOrThrow(DatabaseHelper.Tables.NET_PROFILE, null, values);
                getContext().getContentResolver()
                        .notifyChange(uri, null);
                resultUri = NetworkProfileContract.buildUri(String.valueOf(rowId));
                break;
            }
            case NET_HOST_DIR: {
                rowId = db.insertOrThrow(DatabaseHelper.Tables.NET_HOSTS, null, values);
                getContext().getContentResolver()
                        .notifyChange(uri, null);
                resultUri = NetworkHostContract.buildUri(String.valueOf(rowId));
                break;
            }
            case CONFIGURATIONS_DIR: {
                // The for value is read before the insert: "host" with new row 7 gives
                // Configurations/host/7, "network" gives Configurations/network/7, and any other
                // value gives the tools URI without an id.
                boolean isHost = "host"
                        .equals(values.getAsString("for"));
                boolean isNetwork = "network"
                        .equals(values.getAsString("for"));
                rowId = db.insertOrThrow(DatabaseHelper.Tables.CONFIGURATIONS, null, values);
                getContext().getContentResolver()
                        .notifyChange(uri, null);

                resultUri = isHost ? ConfigurationsContract.buildHostUri(String.valueOf(rowId))
                        : isNetwork ? ConfigurationsContract.buildNetworkUri(String
                                .valueOf(rowId)) : ConfigurationsContract.buildToolsUri();
                break;
            }
            case CONFIGURATIONS_DATA_DIR: {
                rowId = db.insertOrThrow(DatabaseHelper.Tables.CONFIGURATIONS_DATA, null, values);
                getContext().getContentResolver()
                        .notifyChange(uri, null);
                resultUri = ConfigurationsDataContract.buildUri(String.valueOf(rowId));
                break;
            }

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return resultUri;
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "onCreate");
        // Only constructs the helper; SQLiteOpenHelper opens or creates the file on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new DatabaseHelper(getContext());

        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // No file URIs are registered, so every call throws UnsupportedOperationException.
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        final int match = URI_MATCHER.match(uri);
        QueryBuilder builder = new QueryBuilder();

        switch (match) {
            case NET_PROFILE_DIR: {
                // Two subqueries count this profile's hosts: active_host_count_live counts
                // non-deleted hosts with status 1 and discovered_host_count_live counts all
                // non-deleted hosts, so three non-deleted hosts, two with status 1, report 2 and
                // 3.
                builder = builder.table(DatabaseHelper.Tables.NET_PROFILE)
                        .map("active_host_count_live",
                                "(SELECT COUNT(1) FROM NetworkHost WHERE net_profile_id=NetworkProfile._id AND is_deleted =0 AND status=1)")
                        .map("discovered_host_count_live",
                                "(SELECT COUNT(1) FROM NetworkHost WHERE net_profile_id=NetworkProfile._id AND is_deleted =0)")
                        .where(
                                "is_deleted=0",
                                new String[0]);
                break;
            }
            case NET_PROFILE_ITEM: {
                String profileId = NetworkProfileContract.getProfileId(uri);
                // Same counts as the directory case, limited to the URI's id and to rows not
                // marked deleted, so asking for a soft-deleted profile by id yields no row.
                builder = builder.table(DatabaseHelper.Tables.NET_PROFILE)
                        .map("active_host_count_live",
                                "(SELECT COUNT(1) FROM NetworkHost WHERE net_profile_id=NetworkProfile._id AND is_deleted =0 AND status=1)")
                        .map("discovered_host_count_live",
                                "(SELECT COUNT(1) FROM NetworkHost WHERE net_profile_id=NetworkProfile._id AND is_deleted =0)")
                        .where(NetworkProfileContract._ID + "=?",
                                new String[] {
                                    profileId
                                }).where(
                                "is_deleted=?",
                                new String[] {
                                    "0"
                                });
                break;
            }
            case NET_HOST_DIR: {
                builder = builder.table(DatabaseHelper.Tables.NET_HOSTS)
                        .where("is_deleted=?",
                                new String[] {
                                        String.valueOf(0)
                                });

                break;
            }
            case NET_HOST_ITEM: {
                String hostId = NetworkHostContract.getHostId(uri);
                builder = builder.table(DatabaseHelper.Tables.NET_HOSTS).where(
                        NetworkHostContract._ID + "=?", new String[] {
                            hostId
                        })
                        .where("is_deleted=?",
                                new String[] {
                                        "0"
                                });
                break;
            }

            case CONFIGURATIONS_NETWORK_DIR:
            case CONFIGURATIONS_HOST_DIR:
            case CONFIGURATIONS_TOOLS_DIR: {
                String config_For = null;
                String config_Ref_id = null;

                // Segment 1 names the kind: for Configurations/host/12 it is host and getConfigId
                // gives 12, selecting rows with for=host and ref_id=12; Configurations/tools
                // selects for=tools with ref_id 0.
                String lastPathSegment = uri.getPathSegments()
                        .get(1);
                if (lastPathSegment.equals(ConfigurationsContract.PATH_FOR_HOST)) {
                    config_For = "host";
                    config_Ref_id = ConfigurationsContract.getConfigId(uri);

                } else if (lastPathSegment.equals(ConfigurationsContract.PATH_FOR_NETWORK)) {
                    config_For = "network";
                    config_Ref_id = ConfigurationsContract.getConfigId(uri);
                } else {
                    config_For = "tools";
                    config_Ref_id = "0";
                }

                // The inner join links each configuration to its data row through config_id, so a
                // configuration whose config_id matches no data row is left out; mapToTable ties
                // _ID to configurations because both tables have an _id column.
                builder = builder.table(
                        DatabaseHelper.Tables.CONFIGURATIONS + " "
                                + " JOIN "
                                + DatabaseHelper.Tables.CONFIGURATIONS_DATA
                                + " ON " + DatabaseHelper.Tables.CONFIGURATIONS + "."
                                + "config_id" + "="
                                + DatabaseHelper.Tables.CONFIGURATIONS_DATA + "."
                                + ConfigurationsContract._ID)
                        .mapToTable(ConfigurationsContract._ID,
                                DatabaseHelper.Tables.CONFIGURATIONS)
                        .where("ref_id=?", new String[] {
                            config_Ref_id
                        })
                        .where("for=?", new String[] {
                            config_For
                        });
                break;
            }
            case CONFIGURATIONS_DATA_DIR: {
                // The data table is queried whole, with no deleted filter; only the caller's
                // selection narrows it.
                builder = builder.table(DatabaseHelper.Tables.CONFIGURATIONS_DATA);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // The caller's selection is applied last, on top of any conditions set above.
        return builder.where(selection, selectionArgs)
                .query(db, projection, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LogUtil.verbose(TAG, "update(uri=" + uri + ", values=" + values.toString() + ")");
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Same builder as delete, so updates reach soft-deleted rows; the updated row count is
        // returned and observers are notified whatever it is.
        QueryBuilder builder = queryBuilderFor(uri);
        int retVal = builder.where(selection, selectionArgs).update(db, values);
        getContext().getContentResolver()
                .notifyChange(uri, null);
        return retVal;
    }

    /**
     * Runs every operation inside one transaction; each operation's insert, update or delete
     * fetches the same database from the helper and so joins it. Results so far are passed to
     * apply, letting a later operation use back references to earlier ones. If any operation
     * throws, setTransactionSuccessful is skipped and endTransaction rolls back every write in the
     * batch.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final int size = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[size];
            for (int i = 0; i < size; i++) {
                results[i] = operations.get(i)
                        .apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}
