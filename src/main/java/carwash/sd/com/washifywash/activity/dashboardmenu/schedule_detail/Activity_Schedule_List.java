package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

public class Activity_Schedule_List extends ParentWashifyActivity {
}
