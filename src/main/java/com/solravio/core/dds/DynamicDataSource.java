/*
 * Spring routing data source that picks its target for each connection from the key
 * DatabaseContextHolder.getCustomerType returns.
 */
package com.solravio.core.dds;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
    @Override
    protected Object determineCurrentLookupKey() {

        return DatabaseContextHolder.getCustomerType();

    }
}
