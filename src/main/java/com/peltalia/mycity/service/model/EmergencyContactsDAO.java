package com.peltalia.mycity.service.model;

/**
 * One emergency contact of a ProfileDAO; nothing reads its contents yet.
 */
public class EmergencyContactsDAO {
}
