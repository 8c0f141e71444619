package com.dornerio.serviceadapter;

/**
 * Filter list of the services screen. ServiceItemListActivity only declares a field of this type.
 */
public class ServiceFilterAdapter {
}
