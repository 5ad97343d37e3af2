/*
 * Declares an empty public class with no members or behaviour.
 */
package cn.welravia.external.nd.shoot.adapter;

public class SinaTopicAdapter {}
