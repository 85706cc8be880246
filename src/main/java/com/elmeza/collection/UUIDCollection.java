/*
 * ArrayList of UUIDs whose extra add overload parses text and throws on malformed strings.
 */
package com.elmeza.collection;

import java.util.ArrayList;
import java.util.UUID;

public class UUIDCollection extends ArrayList<UUID>{

    public void add(String uuidString){
        UUID uuid = UUID.fromString(uuidString);
        this.add(uuid);
    }

}
