package com.telnoria.common.master;

import com.telnoria.common.calib.BatchBean;
import com.telnoria.common.database.BaseBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PersonBean extends BaseBean {

    private BillingBean distributorBilling;
    private String firstName;
    private String lastName;
    private String middleName;
    private String username;
    private final Collection<BatchBean> batchBeans = new ArrayList<BatchBean>();
    private final Collection<BatchBean> newBatchBeans = new ArrayList<BatchBean>();
    private String password;
    private final List<PersonInfoBean> personInfoBeans = new ArrayList<PersonInfoBean>();
    private final Collection<String> roles = new ArrayList<String>();

    public BillingBean getDistributorBilling() {
        return distributorBilling;
    }

    public void setDistributorBilling(BillingBean distributorBilling) {
        this.distributorBilling = distributorBilling;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Collection<BatchBean> getBatchBeans() {
        return batchBeans;
    }

    public Collection<BatchBean> getNewBatchBeans() {
        return newBatchBeans;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<PersonInfoBean> getPersonInfoBeans() {
        return personInfoBeans;
    }

    public Collection<String> getRoles() {
        return roles;
    }

    public void addRole(String role) {
        roles.add(role);
    }

    public void addPersonInfoBean(PersonInfoBean bean) {
        personInfoBeans.add(bean);
    }

    public void addBatchBean(BatchBean bean) {
        batchBeans.add(bean);
    }
}
