/*
 * Groups a profile's address with its list of emergency contacts; both stay null until set.
 */
package com.peltalia.mycity.service.model;

import java.util.List;

public class ProfileDAO {


    private AddressDAO addressDAO;

    private List<EmergencyContactsDAO> emergencyContactsDAOList;

    public AddressDAO getAddressDAO() {
        return addressDAO;
    }

    public List<EmergencyContactsDAO> getEmergencyContactsDAOList() {
        return emergencyContactsDAOList;
    }

    public void setAddressDAO(AddressDAO addressDAO) {
        this.addressDAO = addressDAO;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getEmergencyContactsDAOList.
     */
    public void setEmergencyContactsDAOList(List<EmergencyContactsDAO> emergencyContactsDAOList) {
        this.emergencyContactsDAOList = emergencyContactsDAOList;
    }
}
