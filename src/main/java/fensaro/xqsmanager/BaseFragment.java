/*
 * Base fragment that, when it is created, reloads the shared server address in Constants from the
 * host activity's USER_CONFIG preferences whenever that address is empty, as ActivityEx does.
 */
package fensaro.xqsmanager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import fensaro.xqsmanager.util.Constants;

public class BaseFragment extends Fragment {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (TextUtils.isEmpty(Constants.SERVER_PATH)){
      SharedPreferences sp = getActivity().getSharedPreferences("USER_CONFIG",getActivity().MODE_PRIVATE);
      Constants.SERVER_PATH = sp.getString("IP","");
    }
  }
}
