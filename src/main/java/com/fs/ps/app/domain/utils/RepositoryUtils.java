/*
 * Builds the select list for one of three known tables by prefixing every column with a short
 * table alias and renaming it alias_column. This lets a query that joins these tables return each
 * table's columns under distinct keys, such as fstam_id, fstm_id and fspm_id in one row. Only
 * tables in the fixed column map are handled, and their columns come out in the map's order.
 */
package com.fs.ps.app.domain.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public final class RepositoryUtils {

    // The columns that schema.sql creates for each table whose select list is built here.
    private static final Map<String, String> tableColumns = Map.of(
            "fs_task_activity_model", "id,name,type,task_activity_type,task_act_category,status,client_name," +
                    "team_name,client_partner,division,account,description,quantity,skill,cloned_from_id," +
                    "cloned_by_ids,time_sheet_id,actual_start_time,actual_end_time,est_start_time," +
                    "est_duration_mins,duration_mins,employee_id,user_team_id,created_by,completed_by," +
                    "created_date,last_modified_date,task_act_paused_time,recorded_start_time," +
                    "recorded_end_time,checklist_status,task_id,deleted",
            "fs_task_model", "id,name,description,service_line,task_category,created_date,last_modified_date," +
                    "est_start_time,est_completion_time,duration,status,active,deleted,priority,task_paused_time," +
                    "task_owner,user_team_id,project_id,restricted_by_user_ids,restricted_by_user_skills," +
                    "restricted_by_user_team_ids",
            "fs_project_model", "id,name,description,code,order_book_ref_no,proposal_no,sub_type,type," +
                    "account_name,team_name,client_name,client_partner,category,project_location,created_date," +
                    "created_by,modified_by,completed_by,closed_by,last_modified_date,est_start_time," +
                    "est_completion_time,status,user_team_id,owner,archived,deleted,est_hours,est_tool_hours," +
                    "est_cost,est_hourly_rate,product_name,capex_opex,purchase_order_id,po_number," +
                    "restricted_by_user_ids,restricted_by_user_skills,restricted_by_user_team_ids");

    // Example: fs_task_model gives "fstm.id AS fstm_id, fstm.name AS fstm_name, ...", the alias being
    // "fs" and the first letter of each later word of the table name.
    public static String constructQueryValueFields(String tableName) {
        // For fs_task_activity_model the split gives fs, task, activity and model; the first word
        // is skipped and the rest give t, a and m, so the alias is fstam.
        String[] words = tableName.split("_");
        String alias = "fs" + Arrays.stream(words, 1, words.length).map(word -> word.substring(0, 1))
                .collect(Collectors.joining());
        // A table missing from the map makes get return null, so split throws a
        // NullPointerException.
        return Arrays.stream(tableColumns.get(tableName).split(","))
                .map(column -> alias + "." + column + " AS " + alias + "_" + column)
                .collect(Collectors.joining(", "));
    }
}
