/*
 * Adds no columns; ConfigurationsDataContract implements it to inherit the BaseColumns names.
 */
package com.dornera.android.eznetscan.plus.provider;

import android.provider.BaseColumns;

interface ConfigurationsDataColumns extends BaseColumns {

}
