package com.solralix.db.entity;

/**
 * A db_address row as read back by DBAddressManager.getListById.
 */
public class AddressInfo extends DBAddress {
}
