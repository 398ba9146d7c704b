package carwash.sd.com.washifywash.fragment.footermenu;

import androidx.fragment.app.Fragment;

public class Fragment_History extends Fragment {
}
