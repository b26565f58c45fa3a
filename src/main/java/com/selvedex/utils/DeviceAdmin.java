package com.selvedex.utils;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin receiver; its policies are in res/xml/device_admin.xml.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
