package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

public class Activity_Redeem_Washes extends ParentWashifyActivity {
}
