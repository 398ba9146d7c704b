package carwash.sd.com.washifywash.activity.dashboardmenu;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

public class Activity_My_Cars extends ParentWashifyActivity {
}
