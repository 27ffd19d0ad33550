// Stand-in for com.urbanairship.push.NotificationInfo (Airship SDK; not served).
package com.urbanairship.push;

public class NotificationInfo {
}
