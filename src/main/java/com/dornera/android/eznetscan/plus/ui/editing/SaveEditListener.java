/*
 * Handles Done. It copies the loaded device and takes name and note from whichever fragment is
 * showing. These values and the icon id go into the launching intent. The content provider is
 * written only if the copy differs from the loaded device. Then RESULT_OK is set and the activity
 * finishes.
 */
package com.dornera.android.eznetscan.plus.ui.editing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.model.DeviceRecord;

/**
 * Nested click listener for done button.
 */
final class SaveEditListener implements View.OnClickListener {

	/**
	 * The owner.
	 */
	private CustomEditActivity owner;

	/**
	 * Instantiates a new save edit listener.
	 * 
	 * @param editActivity the edit activity
	 */
	SaveEditListener(CustomEditActivity editActivity) {
		this.owner = editActivity;
	}

	/**
	 * Stores the edited information.
	 */
	@Override
	public final void onClick(View v) {
		Intent data = owner.getIntent();
		DeviceRecord dataToStore = null;
		try {
			// Edits go to a copy so the comparison below can detect whether anything changed.
			dataToStore = DeviceRecord.copy(owner.device);
		} catch (CloneNotSupportedException e) {
			LogUtil.error("CustomEditActivity", e.getMessage());
		}
		String cName = "";
		String cNote = "";
		// Name and note stay empty strings if neither known fragment is in the container.
		owner.currentFragment = owner.getSupportFragmentManager().findFragmentById(R.id.editable_container);
		if(owner.currentFragment != null && owner.currentFragment instanceof EditPropertyFragment) {
			EditPropertyFragment editProperty = (EditPropertyFragment) owner.currentFragment;
			cName = editProperty.getCustomName().trim();
			cNote = editProperty.getCustomNote().trim();			
		} else if(owner.currentFragment != null && owner.currentFragment instanceof IconPickerFragment) {
			owner.iconEditing = false;
			String cNameTmp = owner.extras.getString("cName");
			String cNoteTmp = owner.extras.getString("cNote");
			// These keys exist only if NextClickListener saved them on leaving the property
			// editor.
			if(cNameTmp != null && cNoteTmp != null) {
				cName = cNameTmp.trim();
				cNote = cNoteTmp.trim();
			} else {
				// The picker was opened directly: name and note stay as stored.
				cName = owner.device.getCustomName();
				cNote = owner.device.getCustomNote();
			}
		}
		data.putExtra("cName", cName);
		data.putExtra("cNote", cNote);
		data.putExtra("cIcon", owner.iconId);
		dataToStore.setCustomName(cName);
		dataToStore.setNote(cNote);
		// iconName is set only by onIconSelected. Without a pick, the stored icon name is kept.
		if(owner.iconName != null && !owner.iconName.isEmpty()) {
			dataToStore.setIconName(owner.iconName);
		}
		// Relies on DeviceRecord.equals; an unchanged record causes no provider write.
		if(!owner.device.equals(dataToStore)) {
			owner.getContentResolver().update(owner.dataUri, dataToStore.toContentValues(), null, null);
		}
		owner.setResult(Activity.RESULT_OK, data);
		owner.finish();
	}
}
