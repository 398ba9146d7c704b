package carwash.sd.com.washifywash.activity.sidebarmenu;

import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

public class Activity_Referreal_Rewards extends ParentWashifyActivity {
}
