package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.deploy.DeploymentException;

/**
 * Creates what a car provides when it is deployed, and removes it when the car is undeployed.
 */
public interface CarDeploymentFactory {

    void deploy(CarInfo carInfo) throws DeploymentException;

    void undeploy(CarInfo carInfo) throws DeploymentException;
}
