// Stand-in for com.urbanairship.push.NotificationActionButtonInfo (Airship SDK; not served).
package com.urbanairship.push;

public class NotificationActionButtonInfo {
}
