package carwash.sd.com.washifywash.activity.menu;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

public class Activity_Head_Offers extends ParentWashifyActivity {
}
