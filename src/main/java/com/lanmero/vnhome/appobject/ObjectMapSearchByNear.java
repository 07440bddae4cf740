/*
 * Mirrors the nested shape of a nearby-place search response: a results list, where each result
 * has a geometry holding a location with latitude and longitude. Reaching a coordinate takes
 * getResults, getGeometry and getLocation in turn. Any of these may return null if that part was
 * never filled.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.List;

/**
 * Places found by a nearby search: name, vicinity (short address) and geometry.location.
 */
public class ObjectMapSearchByNear extends ObjBase {
    List<Results> results;

    public List<Results> getResults() {
        return results;
    }

    public static class Results extends ObjBase {
        String name;
        String vicinity;
        Geometry geometry;

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class Geometry extends ObjBase {
        Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location extends ObjBase {
        double lat;
        double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
