package com.solralix.shopping;

import static org.junit.Assert.assertEquals;

import com.solralix.db.entity.DBAddressManager;
import com.solralix.request.InitTaskRequest;
import com.solralix.sp.SharePreferenceUtils;

import org.junit.Test;

/** The start-up reply that the application asks for in onCreate. */
public class StartupTest extends ShopTestBase {

	@Test
	public void fillsTaskAreaDatabaseAndAppList() throws Exception {
		// the reply is parsed off the UI thread; the area version is stored after the task fields
		waitFor(() -> SharePreferenceUtils.getAddressVersion() == 3);
		assertEquals(101, InitTaskRequest.goodId);
		waitFor(() -> DBAddressManager.getInstance().getListById(1).size() > 0);
		waitFor(() -> SharePreferenceUtils.mFtAppPreferences != null
				&& SharePreferenceUtils.mFtAppPreferences.getString(InitTaskRequest.FT_APP_KEY, "").contains("url"));
	}
}
