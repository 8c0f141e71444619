/*
 * Holds the data section of the platform configuration: catalogue flags, colors, logo, country
 * code, login and wallet switches, a seller id and the nested config.
 * SplashActivity.navigateScreen copies these values into the local session.
 */
package com.dornerio.splash;

import com.dornerio.api_model.ColorsModel;

import java.io.Serializable;

public class GetPlatformConfigDataModel implements Serializable {

    /**
     * The getters return these initial values until a setter replaces them: product on, service
     * off, country code 91, password login off and wallet on.
     */
    private boolean product = true;
    private boolean service = false;
    private ColorsModel colors;
    private String logo;
    private int countryCode = 91;
    private boolean loginPassword=false;
    private boolean wallet=true;
    /**
     * Kept as Object; navigateScreen uses it only when it is a String instance, so a number or
     * null leaves the store id empty.
     */
    private Object sellerID;
    private GetPlatformConfigModel config;

    public boolean isProduct() {
        return product;
    }

    public void setProduct(boolean product) {
        this.product = product;
    }

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    public ColorsModel getColors() {
        return colors;
    }

    public void setColors(ColorsModel colors) {
        this.colors = colors;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(boolean loginPassword) {
        this.loginPassword = loginPassword;
    }

    public boolean isWallet() {
        return wallet;
    }

    public void setWallet(boolean wallet) {
        this.wallet = wallet;
    }

    public Object getSellerID() {
        return sellerID;
    }

    public void setSellerID(Object sellerID) {
        this.sellerID = sellerID;
    }

    public GetPlatformConfigModel getConfig() {
        return config;
    }

    public void setConfig(GetPlatformConfigModel config) {
        this.config = config;
    }
}
