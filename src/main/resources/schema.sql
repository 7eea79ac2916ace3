CREATE TABLE IF NOT EXISTS fs_item_additional_model (id BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS fs_checklist_model (id BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS fs_holiday_model (id BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS fs_invoice_model (id BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS fs_notes_model (id BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS fs_task_board_model (id BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS fs_account_activation_model (identifier VARCHAR(255) PRIMARY KEY);

CREATE TABLE IF NOT EXISTS fs_employee_model (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    active TINYINT,
    deleted TINYINT DEFAULT 0,
    user_team_id BIGINT,
    user_access_id BIGINT,
    email VARCHAR(255),
    designation VARCHAR(255),
    primary_skill VARCHAR(255),
    skills VARCHAR(255),
    primary_client VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS fs_user_attendance_model (
    id BIGINT PRIMARY KEY,
    employee_id BIGINT,
    user_team_id BIGINT,
    mark_time DATETIME
);

CREATE TABLE IF NOT EXISTS fs_bid_request_model (
    id BIGINT PRIMARY KEY,
    user_team_id BIGINT,
    owner BIGINT,
    created_by BIGINT
);

CREATE TABLE IF NOT EXISTS fs_purchase_order_model (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    po_number VARCHAR(255),
    proposal_no VARCHAR(255),
    status VARCHAR(32),
    user_team_id BIGINT,
    included_user_team_ids VARCHAR(255),
    est_start_time DATETIME,
    est_completion_time DATETIME,
    archived TINYINT DEFAULT 0,
    deleted TINYINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS fs_project_model (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    description TEXT,
    code VARCHAR(255),
    order_book_ref_no VARCHAR(255),
    proposal_no VARCHAR(255),
    sub_type VARCHAR(255),
    type VARCHAR(255),
    account_name VARCHAR(255),
    team_name VARCHAR(255),
    client_name VARCHAR(255),
    client_partner VARCHAR(255),
    category VARCHAR(255),
    project_location VARCHAR(255),
    created_date DATETIME,
    created_by BIGINT,
    modified_by BIGINT,
    completed_by BIGINT,
    closed_by BIGINT,
    last_modified_date DATETIME,
    est_start_time DATETIME,
    est_completion_time DATETIME,
    status VARCHAR(32),
    user_team_id BIGINT,
    owner BIGINT,
    archived TINYINT DEFAULT 0,
    deleted TINYINT DEFAULT 0,
    est_hours DOUBLE,
    est_tool_hours DOUBLE,
    est_cost DOUBLE,
    est_hourly_rate DOUBLE,
    product_name VARCHAR(255),
    capex_opex VARCHAR(255),
    purchase_order_id BIGINT,
    po_number VARCHAR(255),
    restricted_by_user_ids VARCHAR(255),
    restricted_by_user_skills VARCHAR(255),
    restricted_by_user_team_ids VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS fs_task_model (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    description TEXT,
    service_line VARCHAR(255),
    task_category VARCHAR(255),
    created_date DATETIME,
    last_modified_date DATETIME,
    est_start_time DATETIME,
    est_completion_time DATETIME,
    duration DOUBLE,
    status VARCHAR(32),
    active TINYINT,
    deleted TINYINT DEFAULT 0,
    priority VARCHAR(32),
    task_paused_time DATETIME,
    task_owner BIGINT,
    user_team_id BIGINT,
    project_id BIGINT,
    restricted_by_user_ids VARCHAR(255),
    restricted_by_user_skills VARCHAR(255),
    restricted_by_user_team_ids VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS fs_task_activity_model (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    type VARCHAR(32),
    task_activity_type VARCHAR(32),
    task_act_category VARCHAR(255),
    status VARCHAR(32),
    client_name VARCHAR(255),
    team_name VARCHAR(255),
    client_partner VARCHAR(255),
    division VARCHAR(255),
    account VARCHAR(255),
    description TEXT,
    quantity INT,
    skill VARCHAR(255),
    cloned_from_id BIGINT,
    cloned_by_ids VARCHAR(255),
    time_sheet_id BIGINT,
    actual_start_time DATETIME,
    actual_end_time DATETIME,
    est_start_time DATETIME,
    est_duration_mins INT,
    duration_mins INT,
    employee_id BIGINT,
    user_team_id BIGINT,
    created_by BIGINT,
    completed_by BIGINT,
    created_date DATETIME,
    last_modified_date DATETIME,
    task_act_paused_time DATETIME,
    recorded_start_time DATETIME,
    recorded_end_time DATETIME,
    checklist_status VARCHAR(32),
    task_id BIGINT,
    deleted TINYINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS fs_project_employee_fav_model (
    project_id BIGINT,
    employee_id BIGINT,
    favorite TINYINT
);

CREATE TABLE IF NOT EXISTS fs_app_config_model (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    type VARCHAR(255),
    category VARCHAR(255),
    parent_id BIGINT,
    deleted TINYINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS fs_schedule_model (
    id BIGINT PRIMARY KEY,
    itemId BIGINT,
    schedule_type VARCHAR(32),
    user_team_id BIGINT
);

CREATE TABLE IF NOT EXISTS fs_account_model (
    id BIGINT PRIMARY KEY,
    type VARCHAR(32),
    parent_items VARCHAR(255),
    allow_only_for_user_team_ids VARCHAR(255),
    deleted TINYINT DEFAULT 0
);
