package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

public class Activity_Buy_Washes extends ParentWashifyActivity {
}
