/*
 * Holds the loaded currency config and drip project together, and derives the header's currency
 * symbol and donation amount from them, giving null for any missing piece.
 */
package com.nd.sdp.donate.module.dripdonate;

import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.android.donatesdk.bean.ProjectAmount;
import com.nd.android.donatesdk.bean.ProjectInfo;

import java.util.List;

public class DripDonateConfig
{
    private CurrencyConfig config;
    private ProjectInfo projectInfo;

    public CurrencyConfig getConfig() {
        return config;
    }

    public void setConfig(CurrencyConfig config) {
        this.config = config;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getCurrencySymbol()
    {
        return (config == null) ? null : config.getSymbol();
    }

    /**
     * Only the first entry of the project's amount list is used. For example, a first amount of 10
     * gives "10", while a null project, an empty list or a null first entry gives null.
     */
    public String getDonateMoney()
    {
        if (projectInfo != null) {
            List<ProjectAmount> amountList = projectInfo.getAmountList();
            if (amountList != null && amountList.size() != 0) {
                ProjectAmount amount = amountList.get(0);
                return (amount == null) ? null : (amount.getAmount() + "");
            }
        }
        return null;
    }
}
