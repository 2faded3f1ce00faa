/*
 * Groups company, vehicle-type, extra-requirement and custom reimbursement settings with the
 * autoExpandMoreOptionsReimbursement flag in one mutable value.
 */
package com.lanlatix.user.model

data class ExtraServicesModel(
        var companySettingModel: CompanySettingModel,
        var vehicleTypeSettings:  VehicleSettingsFromExtraServices,
        var extraRequirements : List<ExtraRequirementModel>,
        var customReimbursementModels : List<CustomReimbursementModel>,
        var autoExpandMoreOptionsReimbursement : Boolean
)
