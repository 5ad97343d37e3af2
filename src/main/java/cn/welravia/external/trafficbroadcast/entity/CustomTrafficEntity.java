package cn.welravia.external.trafficbroadcast.entity;

/**
 * Empty type with no fields or behaviour.
 */
public class CustomTrafficEntity {
}
