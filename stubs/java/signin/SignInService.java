// Stand-in for the sign-in service, not the real one: signs this device in with no screen, with a
// uid kept for the device and a fresh token per sign-in.
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.UUID;

public class SignInService {

	public static Account signIn(Context context) {
		SharedPreferences sp = context.getSharedPreferences("signin_stub", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", null);
		if (uid == null) {
			uid = String.valueOf(100000 + new SecureRandom().nextInt(900000));
			sp.edit().putString("uid", uid).commit();
		}
		return new Account(uid, UUID.randomUUID().toString().replace("-", ""));
	}

	public static class Account {
		private final String uid;
		private final String token;

		Account(String uid, String token) {
			this.uid = uid;
			this.token = token;
		}

		public String getUid() {
			return uid;
		}

		public String getToken() {
			return token;
		}
	}
}
