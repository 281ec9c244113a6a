/*
 * Keeps the category tag list as one ", "-separated string, plus a hasUpdate flag that updateTags
 * raises and clearHasUpdate lowers.
 */
package com.fenrovel.component.perference;

import java.util.ArrayList;
import java.util.List;

public class CategoryInfoPreferences extends PreferenceBase {
	public CategoryInfoPreferences() {
		super("category_info", true);
	}

	public static CategoryInfoPreferences getInstance() {
		return (CategoryInfoPreferences) CategoryInfoPreferences
				.instantiate(CategoryInfoPreferences.class);
	}

	public final void updateTags(List tags) {
		String[] storedTags = this.getString("taglist", "").split(", ");
		List storedList = new ArrayList();
		int i;
		for (i = 0; i < storedTags.length; ++i) {
			storedList.add(storedTags[i]);
		}

		// Only a tag that is not already stored triggers a rewrite, and removed tags alone never
		// do. With stored "a, b" and tags [b, c], c is missing, so the whole group is cleared,
		// taglist becomes "b, c" and hasUpdate becomes true.
		if (!storedList.containsAll(tags)) {
			this.clear();
			String joined = tags.toString();
			this.putString("taglist",
					joined.substring(1, joined.length() - 1));
			this.putBoolean("hasUpdate", true);
		}
	}

	public final void clearHasUpdate() {
		this.putBoolean("hasUpdate", false);
	}
}
