package com.dornera.android.eznetscan.plus.ui.editing;

import com.dornera.android.eznetscan.plus.ui.BaseFragment;

/**
 * Base class for editable fragments.
 */
public class EditableFragment extends BaseFragment {

}
