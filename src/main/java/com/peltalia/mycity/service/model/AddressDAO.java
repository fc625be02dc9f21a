package com.peltalia.mycity.service.model;

/**
 * The address part of a ProfileDAO; nothing reads its contents yet.
 */
public class AddressDAO {
}
