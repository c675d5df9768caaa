/*
 * Part of the vendor's server stand-in (see SmartboxServer): the endpoints of one part of the app.
 */
package com.dorretix.smartboxguide.server;

class NotificationsApi {

    static void register(SmartboxServer server) {
    }
}
