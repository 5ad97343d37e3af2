/*
 * Stand-in for com.autonavi.tbt of the old AMap navigation SDK: the traffic-facility notice type.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
